package com.telnonor.tetris.view;

/**
 * Эффекты
 */
public class Effects {
}
