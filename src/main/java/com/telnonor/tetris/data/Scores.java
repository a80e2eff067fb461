package com.telnonor.tetris.data;

/**
 * Рекорды
 */
public class Scores {
}
