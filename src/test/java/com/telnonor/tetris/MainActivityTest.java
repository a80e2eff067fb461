/*
 * Drives MainActivity through Robolectric lifecycles to check that a paused game and its counters
 * come back on the next launch. It also checks that a missing or unreadable game file leaves
 * memory state and the texts consistent, that file streams end up closed, and that vibration
 * follows the prefVibration preference.
 */
package com.telnonor.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.telnonor.tetris.games.Game;
import com.telnonor.tetris.games.GameMenu;
import com.telnonor.tetris.games.GameState;
import com.telnonor.tetris.games.TetrisGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Запуск, сохранение и восстановление игры, вибрация
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Сброс общего состояния между тестами
	 */
	@Before
	public void reset() {
		// Game counters and GameState.games are static and outlive a single test in the same JVM,
		// so each test starts from zeros and fresh game objects.
		setCounters(0, 0, 0, 0, 0);
		GameState.games = new Game[] { new GameMenu(), new TetrisGame() };
	}

	/**
	 * Установка счётчиков игры
	 */
	private static void setCounters(int current, int level, int speed, int score, int event) {
		Game.sCurrentGame = current;
		Game.sLevel = level;
		Game.sSpeed = speed;
		Game.sScore = score;
		Game.sEvent = event;
	}

	/**
	 * Проверка счётчиков и текстов
	 */
	private static void assertShown(MainActivity activity, int level, int speed, int score) {
		assertEquals(score, Game.sScore);
		assertEquals("Score: " + score, activity.texts[0].getText().toString());
		assertEquals("Level: " + level, activity.texts[1].getText().toString());
		assertEquals("Speed: " + speed, activity.texts[2].getText().toString());
	}

	/**
	 * Открыт ли файл в этом процессе
	 */
	private static boolean isOpen(File file) throws IOException {
		// Each entry in /proc/self/fd is a link to something this process holds open, and
		// getCanonicalPath resolves the link to the file's own path.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Сохранённая при паузе игра восстанавливается при новом запуске
	 */
	@Test
	public void pausedGameIsRestoredOnNextLaunch() throws Exception {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		Game before = GameState.games[1];
		// The counters are set after setup, so the loadState call at launch cannot overwrite them,
		// and onPause saves exactly these values.
		setCounters(1, 3, 4, 500, 6);
		first.pause().stop().destroy();
		// Zeroing the counters means that 1, 3, 4, 500 and 6 after the second launch can only come
		// from what the first pause saved.
		setCounters(0, 0, 0, 0, 0);

		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = second.get();
		assertEquals(1, Game.sCurrentGame);
		assertEquals(6, Game.sEvent);
		assertShown(activity, 3, 4, 500);
		assertTrue(GameState.getCurrentGame() instanceof TetrisGame);
		// A different instance shows that games[1] was replaced by the object read back from the
		// file, not kept from the first run.
		assertNotSame(before, GameState.getCurrentGame());

		// A failed write leaves the file closed
		GameState.games[1] = new Game() {
			// A plain Object is not Serializable, so writing this game in onPause fails.
			Object lock = new Object();
		};
		second.pause();
		// This passes only if the stream opened for the failed write was closed.
		assertFalse(isOpen(new File(activity.getFilesDir(), "new_file_current_game")));
	}

	/**
	 * Без читаемого файла игры счётчики из настроек не применяются, тексты обновляются
	 */
	@Test
	public void missingOrUnreadableGameFileKeepsState() throws Exception {
		Game before = GameState.games[1];
		setCounters(0, 2, 2, 70, 0);
		// The preferences claim a score of 999 and level 9, but no game file exists, so the
		// expected texts stay at 70 and level 2.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("gamesScore", 999).putInt("gamesLevel", 9).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertShown(activity, 2, 2, 70);
		assertSame(before, GameState.games[1]);

		File file = new File(activity.getFilesDir(), "new_file_current_game");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// These bytes are not a serialized object, so reading the file fails.
			out.write("not a game".getBytes());
		}
		// Changing the score to 71 makes the next assertion prove that loadState refreshed the
		// texts even though the read failed.
		Game.sScore = 71;
		GameState.loadState();
		assertShown(activity, 2, 2, 71);
		assertSame(before, GameState.games[1]);
		// The failed read must not leave the file open.
		assertFalse(isOpen(file));
	}

	/**
	 * Вибрация только при включённой настройке prefVibration
	 */
	@Test
	public void vibratesOnlyWhenPreferenceIsOn() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// prefVibration has not been set yet, so a tick must not start the vibrator.
		GameState.vibrateTick();
		assertFalse(shadowOf(GameState.vibrator).isVibrating());

		// The value is committed through GameState's own editor before vibrate runs, and the
		// shadow then reports the requested 35 ms.
		GameState.prefsEditor.putBoolean("prefVibration", true).commit();
		GameState.vibrate(35);
		assertTrue(shadowOf(GameState.vibrator).isVibrating());
		assertEquals(35, shadowOf(GameState.vibrator).getMilliseconds());
	}
}
