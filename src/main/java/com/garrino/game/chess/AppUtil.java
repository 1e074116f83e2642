/*
 * Static helpers that the rest of the app shares through AppStatic. Layout sizes and positions
 * come from rows of AppStatic.LOCATION. A game in progress is serialized to one private file per
 * game type and removed when it is read back. The player's side and levels live in AppStatic
 * fields and are also kept in shared preferences so they survive restarts. loadUserPreference
 * fills those fields from storage, and the update methods set them and persist them.
 * loadEndgameData replaces the endgames list with the position lines of a raw resource.
 */
package com.garrino.game.chess;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.garrino.game.chess.shell.GameDataForRestore;
import com.garrino.game.chess.util.GamePrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout placement from AppStatic.LOCATION, saved games keyed by game type (1 classic, 2
 * endgame), the user's preferences and the endgame data.
 */
public final class AppUtil {
	/**
	 * Shared by the load and update methods; renaming it would stop earlier stored values from
	 * being found.
	 */
	private static final String PREFS_NAME = "user_preference";

	/**
	 * The endgame positions in file order, one FEN each, filled by loadEndgameData.
	 */
	public static List<String> endgames = new ArrayList<String>();

	/**
	 * Places the view at row index of AppStatic.LOCATION. Its parent must be an AbsoluteLayout.
	 */
	public static void setViewLayoutParams(View view, int index, int unused) {
		// The index picks a row, and the row is read through the AppStatic.WIDTH, HEIGHT, X and Y
		// column constants.
		int[] loc = AppStatic.LOCATION[index];
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(loc[AppStatic.WIDTH], loc[AppStatic.HEIGHT],
				loc[AppStatic.X], loc[AppStatic.Y]));
	}

	public static void setDialogWrapContent(Dialog dialog, int index) {
		// Only the row's width and height are applied: the dialog window is sized, not placed.
		int[] loc = AppStatic.LOCATION[index];
		dialog.getWindow().setLayout(loc[AppStatic.WIDTH], loc[AppStatic.HEIGHT]);
	}

	private static File savedGameFile(Context context, int gameType) {
		// One file per type (saved_game_1, saved_game_2) in the app's internal files directory, so
		// a classic and an endgame save can exist side by side.
		return new File(context.getFilesDir(), "saved_game_" + gameType);
	}

	public static boolean savedGameExisted(Context context, int gameType) {
		return savedGameFile(context, gameType).exists();
	}

	public static void saveGameDataForRestore(Context context, GameDataForRestore data) {
		// Overwrites any earlier save of the same type; an IOException is only logged, so the
		// caller is not told the save failed.
		try (ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(savedGameFile(context, data.gameType)))) {
			out.writeObject(data);
		} catch (IOException e) {
			System.out.println("AppUtil: game not saved: " + e);
		}
	}

	/**
	 * Null when nothing is stored or it cannot be read; the file is deleted either way.
	 */
	public static GameDataForRestore getSavedGameDataAndDelete(Context context, int gameType) {
		GameDataForRestore data = null;
		// A missing file throws FileNotFoundException, an IOException, so "nothing stored" takes
		// the same logged path as an unreadable file and returns null.
		try (ObjectInputStream in = new ObjectInputStream(
				new FileInputStream(savedGameFile(context, gameType)))) {
			data = (GameDataForRestore) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			System.out.println("AppUtil: saved game not read: " + e);
		}
		// Deleting after the read means a save is offered once; if the restore fails it cannot be
		// retried.
		deleteSavedGameData(context, gameType);
		return data;
	}

	public static void deleteSavedGameData(Context context, int gameType) {
		savedGameFile(context, gameType).delete();
	}

	public static void loadUserPreference(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Missing keys fall back to human side 0, AI level AI_LEVEL_1 and hint level AI_LEVEL_2.
		AppStatic.classicSdHuman = sp.getInt("classic_sd_human", 0);
		AppStatic.classicAILevel = sp.getInt("classic_ai_level", AppStatic.AI_LEVEL_1);
		AppStatic.classicHintLevel = sp.getInt("classic_hint_level", AppStatic.AI_LEVEL_2);
		AppStatic.endgameAILevel = sp.getInt("endgame_ai_level", AppStatic.AI_LEVEL_1);
		AppStatic.endgameHintLevel = sp.getInt("endgame_hint_level", AppStatic.AI_LEVEL_2);
		// Music, sound and animation come from GamePrefs, a separate store from user_preference.
		GamePrefs gamePrefs = new GamePrefs(context);
		AppStatic.bgMusic = gamePrefs.getMusic();
		AppStatic.gameSound = gamePrefs.getSound();
		AppStatic.animation = gamePrefs.getAnimation();
	}

	public static void updateClassicUserPreference(Context context, int sdHuman, int aiLevel, int hintLevel) {
		AppStatic.classicSdHuman = sdHuman;
		AppStatic.classicAILevel = aiLevel;
		AppStatic.classicHintLevel = hintLevel;
		// The AppStatic fields change at once, while apply writes the preferences without waiting
		// for the disk.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("classic_sd_human", sdHuman)
				.putInt("classic_ai_level", aiLevel)
				.putInt("classic_hint_level", hintLevel)
				.apply();
	}

	public static void updateEndgameUserPreference(Context context, int aiLevel, int hintLevel) {
		AppStatic.endgameAILevel = aiLevel;
		AppStatic.endgameHintLevel = hintLevel;
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("endgame_ai_level", aiLevel)
				.putInt("endgame_hint_level", hintLevel)
				.apply();
	}

	/**
	 * Reads res/raw/endgames: each line that is not empty and does not start with '#' is one
	 * position.
	 */
	public static void loadEndgameData(Context context) {
		// Collected locally and assigned at the end, so endgames changes only once; after a read
		// error the lines read so far still replace it.
		List<String> list = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.endgames), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming first makes an indented "#" line a comment and skips lines that hold
				// only whitespace.
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					list.add(line);
				}
			}
		} catch (IOException e) {
			System.out.println("AppUtil: endgames not read: " + e);
		}
		endgames = list;
	}
}
