/*
 * Builds a vertical column of three text views for score, level and speed, hands this activity,
 * the default preferences, one shared editor and the vibrator to the static GameState fields, and
 * then calls GameState.loadState. On pause it serializes the two entries of GameState.games to
 * files in app storage and stores the five static Game counters as ints.
 */
package com.telnonor.tetris;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonor.tetris.games.Game;
import com.telnonor.tetris.games.GameState;
import com.telnonor.tetris.games.ObjectFileIo;

import java.io.File;
import java.io.IOException;

/**
 * Главное активити: связывает GameState, показывает счёт, сохраняет игру
 */
public class MainActivity extends Activity {
	/**
	 * Тексты очков, уровня и скорости
	 */
	TextView[] texts = new TextView[3];

	/**
	 * Создание экрана и загрузка игры
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The views are created and added in index order, and updateScoreTexts relies on that
		// order: 0 is score, 1 is level, 2 is speed.
		for (int i = 0; i < texts.length; i++) {
			texts[i] = new TextView(this);
			layout.addView(texts[i]);
		}
		setContentView(layout);
		// These are static, so each newly created activity replaces the previous one's references,
		// and they are all set before loadState runs.
		GameState.activity = this;
		GameState.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		GameState.prefsEditor = GameState.prefs.edit();
		GameState.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		GameState.loadState();
	}

	/**
	 * Обновление текстов очков, уровня и скорости
	 */
	public void updateScoreTexts() {
		texts[0].setText("Score: " + Game.sScore);
		texts[1].setText("Level: " + Game.sLevel);
		texts[2].setText("Speed: " + Game.sSpeed);
	}

	/**
	 * Сохранение того, что читает GameState.loadState()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// A failed write is swallowed, as loadState swallows a failed read.
		try {
			// GameState.games needs at least two entries. If writing games[0] throws, games[1] is
			// not written, because both writes share one try.
			ObjectFileIo.writeSerializable(GameState.games[0],
					new File(getFilesDir(), "new_file_current_menu"));
			ObjectFileIo.writeSerializable(GameState.games[1],
					new File(getFilesDir(), "new_file_current_game"));
		} catch (IOException e) {
		}
		// The counters are saved even when the file writes failed.
		GameState.saveInt("gamesCurrentGame", Game.sCurrentGame);
		GameState.saveInt("gamesLevel", Game.sLevel);
		GameState.saveInt("gamesSpeed", Game.sSpeed);
		GameState.saveInt("gamesScore", Game.sScore);
		GameState.saveInt("gamesEvent", Game.sEvent);
	}
}
