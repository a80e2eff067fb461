package com.telnonor.tetris.games;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Both methods are synchronized on the class, so a read and a write of the same file never overlap
 * within this process.
 */
public class ObjectFileIo {

	// method for reading data
	public static synchronized Serializable readSerializable(File file)
			throws IOException, ClassNotFoundException {
		// create an object input reader
		FileInputStream fileInputStream = new FileInputStream(file);
		// If the constructor or readObject throws, the finally block still closes the file stream.
		try {
			ObjectInputStream objectInputStream = new ObjectInputStream(
					fileInputStream);

			// reading from the serializable object
			Serializable serializable = (Serializable) objectInputStream
					.readObject();

			// closing the streams
			fileInputStream.close();
			// Closing the already closed file stream first is harmless; closing the object stream
			// closes it again.
			objectInputStream.close();
			return serializable;
		} finally {
			fileInputStream.close();
		}
	}

	// method for writing data
	public static synchronized void writeSerializable(Serializable serializable,
			File file) throws IOException {
		// creating the object output writer
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		// If the constructor or writeObject throws, the finally block still closes the file stream.
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					fileOutputStream);
			// writing the serializable object
			objectOutputStream.writeObject(serializable);

			// closing the streams
			objectOutputStream.close();
			// The object stream is closed first so its buffered bytes reach the file before the file
			// stream closes.
			fileOutputStream.close();
		} finally {
			fileOutputStream.close();
		}
	}
}
