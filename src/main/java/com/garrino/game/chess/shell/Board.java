package com.garrino.game.chess.shell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garrino.game.chess.AppStatic;

/**
 * The board view (game_board): draws the pieces over the background the layout gives it. It is
 * not clickable, so touches reach ActivityChess.onTouchEvent. With animation on, the last move's
 * piece slides to its square; the game state itself is already updated.
 */
public class Board extends View {
	static final long ANIM_MS = 250;

	private int[] pieces = new int[90];
	private boolean flipped;
	private int animFrom = -1;
	private int animTo = -1;
	private float progress;
	private ValueAnimator animator;

	public Board(Context context) {
		super(context);
	}

	public Board(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the 90 points (index row * 9 + col); flipped puts black at the bottom. When from is
	 * not -1, the piece now on point to slides there from point from.
	 */
	void show(int[] pieces, boolean flipped, int from, int to) {
		stopAnimation();
		this.pieces = pieces;
		this.flipped = flipped;
		if (from >= 0) {
			animFrom = from;
			animTo = to;
			progress = 0f;
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(ANIM_MS);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					progress = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					animTo = -1;
					invalidate();
				}
			});
			animator.start();
		}
		invalidate();
	}

	void stopAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		animTo = -1;
	}

	private float cellX(int idx) {
		int c = idx % 9;
		return AppStatic.PIECE_X_OFFSET + (flipped ? 8 - c : c) * AppStatic.PIECE_DELTA;
	}

	private float cellY(int idx) {
		int r = idx / 9;
		return AppStatic.PIECE_Y_OFFSET + (flipped ? 9 - r : r) * AppStatic.PIECE_DELTA;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (AppStatic.PIECE_BITMAP == null) {
			return;
		}
		for (int i = 0; i < 90; i++) {
			if (i != animTo) {
				drawPiece(canvas, i, cellX(i), cellY(i));
			}
		}
		if (animTo >= 0) {  // the moving piece, on top
			float x0 = cellX(animFrom), y0 = cellY(animFrom);
			drawPiece(canvas, animTo, x0 + (cellX(animTo) - x0) * progress, y0 + (cellY(animTo) - y0) * progress);
		}
	}

	private void drawPiece(Canvas canvas, int idx, float x, float y) {
		Bitmap b = pieces[idx] == 0 ? null : AppStatic.getPiece(pieces[idx]);
		if (b != null) {
			float d = AppStatic.PIECE_DELTA;
			canvas.drawBitmap(b, x + (d - b.getWidth()) / 2f, y + (d - b.getHeight()) / 2f, null);
		}
	}
}
