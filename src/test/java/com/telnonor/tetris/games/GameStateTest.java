package com.telnonor.tetris.games;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Копирование двумерного массива
 */
public class GameStateTest {
	/**
	 * Строки src копируются в больший dst, остальное в dst остаётся
	 */
	@Test
	public void copy2DCopiesRowsAndKeepsTheRest() {
		int[][] dst = { { 9, 9, 9 }, { 9, 9, 9 }, { 9, 9, 9 } };
		// src is 2x2 inside a 3x3 dst, so only the top-left block changes.
		GameState.copy2D(dst, new int[][] { { 1, 2 }, { 3, 4 } });
		assertArrayEquals(new int[][] { { 1, 2, 9 }, { 3, 4, 9 }, { 9, 9, 9 } }, dst);
	}
}
