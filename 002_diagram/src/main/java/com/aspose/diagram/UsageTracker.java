/*
 * Accumulates metered usage, an amount and a count, in one shared instance and starts a background
 * report when enough has built up. Each accumulate call adds under its own lock, then, if asked to
 * flush, starts a FlushThread once more than 12 hours have passed since the last flush, or more
 * than 5 seconds with the pending total above its threshold. takeAmount and takeCount hand back
 * the pending totals and reset them to zero.
 */
package com.aspose.diagram;

import java.math.BigDecimal;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class UsageTracker {

	private static UsageTracker instance = new UsageTracker();

	public static UsageTracker getInstance() {
		return instance;
	}

	private UsageTracker() {

	}

	private BigDecimal pendingAmount = BigDecimal.ZERO;
	private long pendingCount = 0;
	private Lock countLock = new ReentrantLock();
	private Lock amountLock = new ReentrantLock();
	/**
	 * Starts at 0, so the first flushing call after startup finds more than 12 hours elapsed and
	 * starts a report.
	 */
	private long lastFlushTime = 0;
	private Lock flushTimeLock = new ReentrantLock();

	private long getLastFlushTime() {
		flushTimeLock.lock();
		try {
			long result = lastFlushTime;
			return result;
		} finally {
			flushTimeLock.unlock();
		}
	}

	private void setLastFlushTime(long value) {
		flushTimeLock.lock();
		try {
			lastFlushTime = value;
		} finally {
			flushTimeLock.unlock();
		}
	}

	private final BigDecimal amountThreshold = new BigDecimal(100);
	private final long countThreshold = 30;

	private final long minIntervalMillis = 1000 * 5; // 5 sec
	private final long maxIntervalMillis = 1000 * 60 * 60 * 12; // 12 hours

	private class FlushThread extends Thread {
		@Override
		public void run() {
            MeteredLicense meteredLicense= MeteredLicense.getInstance();
            if (meteredLicense != null)
                meteredLicense.reportUsage();
        }
	}

	void addAmount(double pageCount) {
		accumulateAmount(new  BigDecimal(pageCount), true);
	}

	void accumulateAmount(BigDecimal amount, boolean shouldFlush) {
		// When MeteredLicense reports request state 0, usage is neither recorded nor reported.
		if (MeteredLicense.getRequestState() == 0) {
			return;
		}
		BigDecimal totalAmount = BigDecimal.ZERO;
		amountLock.lock();
		try {
			pendingAmount = pendingAmount.add(amount);
			totalAmount = pendingAmount;
		} finally {
			amountLock.unlock();
		}

		if (shouldFlush) {
			long timeSinceLastFlush = System.currentTimeMillis() - getLastFlushTime();

			// If more than minIntervalMillis hasn't passed since the last flush,
			// we don't report usage.
			boolean readyToFlush = timeSinceLastFlush > maxIntervalMillis
					|| (timeSinceLastFlush > minIntervalMillis && (totalAmount.compareTo(amountThreshold)) > 0);
			// The threshold test is strict: a pending amount of exactly 100 does not trigger,
			// 100.5 does, provided 5 seconds have passed.
			if (readyToFlush) {
				new FlushThread().start();
				// The flush time is stamped after the thread starts; reportUsage runs on that
				// thread while this call returns.
				setLastFlushTime(System.currentTimeMillis());
			}
		}
	}

	void addCount(long count) {
		accumulateCount(count, true);
	}

	void accumulateCount(long count, boolean shouldFlush) {
		if (MeteredLicense.getRequestState() == 0) {
			return;
		}
		long totalCount = 0;
		countLock.lock();
		try {
			pendingCount += count;
			totalCount = pendingCount;
		} finally {
			countLock.unlock();
		}

		if (shouldFlush) {
			long timeSinceLastFlush = System.currentTimeMillis() - getLastFlushTime();

			// If more than minIntervalMillis hasn't passed since the last flush,
			// we don't report usage.
			boolean readyToFlush = timeSinceLastFlush > maxIntervalMillis
					|| (timeSinceLastFlush > minIntervalMillis && totalCount > countThreshold);
			// A pending count of 31 or more triggers once 5 seconds have passed, since the test is
			// totalCount > 30.
			if (readyToFlush) {
				new FlushThread().start();
				setLastFlushTime(System.currentTimeMillis());
			}

		}
	}

	BigDecimal takeAmount() {
		amountLock.lock();
		try {
			BigDecimal amount = pendingAmount ;
			pendingAmount = BigDecimal.ZERO;
			return amount;
		} finally {
			amountLock.unlock();
		}
	}

	long takeCount() {
		countLock.lock();
		try {
			long count = pendingCount;
			pendingCount = 0;
			return count;
		} finally {
			countLock.unlock();
		}
	}

	long lastReportedValue = -1;
	int pendingReports = 0;
	Lock reportLock = new ReentrantLock();

	long lastReportTime = -1;
	Lock reportTimeLock = new ReentrantLock();

}
