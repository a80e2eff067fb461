package com.telnonor.tetris.games;

/**
 * Игра меню
 */
public class GameMenu extends Game {
}
