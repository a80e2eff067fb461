package com.telnonor.tetris.games;

import android.content.SharedPreferences;
import android.os.Vibrator;
import android.widget.LinearLayout;

import com.telnonor.tetris.MainActivity;
import com.telnonor.tetris.data.Scores;
import com.telnonor.tetris.data.SoundPool;
import com.telnonor.tetris.view.Effects;
import com.telnonor.tetris.view.GameFieldView;

import java.io.File;
import java.util.Random;

/**
 * Класс для хранения полного состояния игры, включая все игры
 * 
 */
public class GameState {
	/**
	 * Для сохранения чисел об игре
	 */
	public static SharedPreferences prefs;

	/**
	 * Редактор для SharedPreferences prefs
	 */
	public static SharedPreferences.Editor prefsEditor;

	/**
	 * Виброзвонок
	 */
	public static Vibrator vibrator;

	/**
	 * Упоминание об активити
	 */
	public static MainActivity activity;

	/**
	 * Эффекты
	 */
	public static GameFieldView effects;

	/**
	 * Игровое поле
	 */
	public static Effects fieldView;

	/**
	 * Параметры для отображения блоков
	 */
	public static LinearLayout.LayoutParams layoutParams;

	/**
	 * Количество уровней в игре
	 */
	public static int levelCount;

	/**
	 * Количество скоростей в игре
	 */
	public static int speedCount;

	/**
	 * @return Текущая игра
	 */
	public static Game getCurrentGame() {
		// Game.sCurrentGame indexes games directly, so it must stay 0 (menu) or 1 (tetris) or this
		// throws ArrayIndexOutOfBoundsException.
		return games[Game.sCurrentGame];
	}

	/**
	 * Игра меню
	 */
	private static GameMenu menuGame = new GameMenu();

	/**
	 * Игра тетрис
	 * */
	private static TetrisGame tetrisGame = new TetrisGame();

	/**
	 * Массив всех игр
	 */
	public static Game[] games = new Game[] { menuGame, tetrisGame };

	/**
	 * Включена ли вибрация
	 */
	public static boolean vibrationEnabled;

	/**
	 * Пул звуков
	 */
	public static SoundPool soundPool = new SoundPool();

	/**
	 * Рекорды
	 */
	public static Scores scores = new Scores();

	/**
	 * Генератор рандомных чисел
	 */
	public static Random random = new Random();

	/**
	 * Ключи для чтения имен рекордов
	 */
	public static String[] keys = new String[9];

	/**
	 * Ширина игрового поля
	 */
	public static int boardWidth;

	/**
	 * Высота игрового поля
	 */
	public static int boardHeight;

	/**
	 * Стартовая строка (нижняя Y)
	 */
	public static int startRow = 5;

	/**
	 * Стартовая колона (левая Х)
	 */
	public static int startColumn = 5;

	/**
	 * Массив с количеством блоков каждого типа
	 */
	public static int[] blockCounts = new int[6];

	/**
	 * Кол-во поворотов в предыдущем и текущем наборе
	 */
	public static int[] rotations = new int[2];

	/**
	 * Массив из количества блоков каждого типа среди следующих блоков
	 * */
	public static int[] nextBlocks = new int[6];

	/**
	 * Загрузка данных об игре из файла
	 */
	public static void loadState() {
		// меню
		File file = new File(activity.getFilesDir(), "new_file_current_menu");
		// Any read failure, missing file or wrong class leaves gameMenu null, so the default menu
		// created at class load stays in games[0].
		GameMenu gameMenu = null;
		try {
			gameMenu = (GameMenu) ObjectFileIo.readSerializable(file);
		} catch (Exception e) {
		}
		// A null result keeps the existing entry, so a failed load never empties the slot.
		if (gameMenu != null) {
			games[0] = gameMenu;
		}
		// обычная игра
		File gameFile = new File(activity.getFilesDir(), "new_file_current_game");
		// Shadows the static tetrisGame field; only the games array slot is replaced, the field
		// keeps the original instance.
		TetrisGame tetrisGame = null;
		try {
			tetrisGame = (TetrisGame) ObjectFileIo.readSerializable(gameFile);
		} catch (Exception e) {
		}
		// The saved counters are restored only when the game object loaded, so level, speed and
		// score never apply to a fresh board.
		if (tetrisGame != null) {
			games[1] = tetrisGame;
			// брать текущую игру из настроек
			Game.sCurrentGame = prefs.getInt("gamesCurrentGame",
					Game.sCurrentGame);
			// Each default is the current value, so a missing key leaves that counter unchanged.
			Game.sLevel = prefs.getInt("gamesLevel", Game.sLevel);
			Game.sSpeed = prefs.getInt("gamesSpeed", Game.sSpeed);
			Game.sScore = prefs.getInt("gamesScore", Game.sScore);
			Game.sEvent = prefs.getInt("gamesEvent", Game.sEvent);
		}
		// Runs even when both loads failed, so the score texts always reflect whatever state is
		// now current.
		GameState.activity.updateScoreTexts();
	}

	/**
	 * Запуск вибрации
	 * 
	 * @param duration
	 *            Длительность в мс
	 */
	public static void vibrate(int duration) {
		// Vibration is off unless the preference was saved as true; the vibrationEnabled field is
		// not consulted here.
		if (!prefs.getBoolean("prefVibration", false)) {
			return;
		}
		// Any exception from the vibrator is swallowed, so a vibration failure never interrupts
		// the game.
		try {
			vibrator.vibrate(duration);
		} catch (Exception e) {
		}
	}

	/**
	 * Короткая вибрация (20 мс)
	 */
	public static void vibrateTick() {
		vibrate(20);
	}

	/**
	 * Сохранение целочисленной переменной
	 * 
	 * @param key
	 *            Название
	 * @param value
	 *            Значение
	 */
	public static void saveInt(String key, int value) {
		// apply() writes asynchronously, so the value is in prefs at once but may not be on disk
		// yet.
		prefsEditor.putInt(key, value).apply();
	}

	// копирует строки src в dst построчно
	public static void copy2D(int[][] dst, int[][] src) {
		// dst needs at least src.length rows, each at least as long as the matching src row, or
		// arraycopy throws.
		for (int i = 0; i < src.length; i++) {
			System.arraycopy(src[i], 0, dst[i], 0, src[i].length);
		}
	}
}
