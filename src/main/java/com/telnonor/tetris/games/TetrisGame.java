package com.telnonor.tetris.games;

/**
 * Игра тетрис
 */
public class TetrisGame extends Game {
}
