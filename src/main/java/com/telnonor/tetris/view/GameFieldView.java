package com.telnonor.tetris.view;

/**
 * Игровое поле
 */
public class GameFieldView {
}
