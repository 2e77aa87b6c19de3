/* Stand-in (stubs/): part of a plain replacement of the game server's plug-in API, written from the plug-ins' calls. Not the real server. */
package net.risingworld.api;

import standin.Host;

/**
 * Runs its task on the host's clock: first after delay, then every interval (at least one tick);
 * repetitions 0 runs it once, -1 forever, n runs it n + 1 times.
 */
public class Timer {
	private final float interval;
	private float delay;
	private final int repetitions;
	private final Runnable task;
	private boolean active, paused;
	private int runs;
	private long order;
	private double remaining;
	private Host.Scheduled next;

	public Timer(float interval, float delay, int repetitions, Runnable task) {
		this.interval = interval;
		this.delay = delay;
		this.repetitions = repetitions;
		this.task = task;
	}

	public void start() {
		if(paused) {
			paused = false;
			next = Host.schedule(remaining, order, this::run);
		} else if(!active) {
			active = true;
			runs = 0;
			order = Host.nextOrder();
			next = Host.schedule(delay, order, this::run);
		}
	}

	private void run() {
		runs++;
		if(repetitions >= 0 && runs > repetitions) {
			active = false;
		}
		task.run();
		if(active && !paused && next.isDone()) {
			next = Host.schedule(Math.max(interval, Host.TICK), order, this::run);
		}
	}

	public void pause() {
		if(active && !paused) {
			paused = true;
			remaining = Math.max(0, next.due() - Host.now());
			next.cancel();
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isActive() {
		return active;
	}

	public void kill() {
		active = false;
		paused = false;
		if(next != null) {
			next.cancel();
		}
	}

	public void setInitialDelay(float delay) {
		this.delay = delay;
	}

	public Runnable getTask() {
		return task;
	}
}
