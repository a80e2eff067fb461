package com.telnonor.tetris.games;

import java.io.Serializable;

/**
 * Игра; счётчики общие для всех игр
 */
public abstract class Game implements Serializable {
	/**
	 * Номер текущей игры в GameState.games
	 */
	public static int sCurrentGame;

	/**
	 * Уровень
	 */
	public static int sLevel;

	/**
	 * Скорость
	 */
	public static int sSpeed;

	/**
	 * Очки
	 */
	public static int sScore;

	/**
	 * Событие
	 */
	public static int sEvent;
}
