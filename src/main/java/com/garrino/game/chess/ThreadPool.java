package com.garrino.game.chess;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread. While paused, a task that has not started waits until resume.
 */
public class ThreadPool {
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Object lock = new Object();
	private boolean paused = false;

	public void addTask(final Runnable task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					while (paused) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
				task.run();
			}
		});
	}

	public void pause() {
		synchronized (lock) {
			paused = true;
		}
	}

	public void resume() {
		synchronized (lock) {
			paused = false;
			lock.notifyAll();
		}
	}

	public void shutDown() {
		executor.shutdownNow();
	}
}
