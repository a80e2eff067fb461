package com.telnonor.tetris.data;

/**
 * Пул звуков
 */
public class SoundPool {
}
