/*
 * start reads the server URL on the calling thread and runs measure on a new thread per call.
 * measure times one ping, then repeats downloads until the deadline passes or cleared is set,
 * turning byte counts into KB/s with kbPerSecond. post hands each state to the main looper, so
 * liveData takes them in sending order. onCleared only sets the cleared flag that the worker
 * polls.
 */
package core.netspeed.base.data.speed.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytaria.clock.dingtone.apix.ApiConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import core.netspeed.base.data.speed.SpeedState;

/**
 * Measures the network against the speed-test server (ApiConfig.getSpeedTestUrl()): the latency of one
 * request (status 3, ms), throughput samples of a download (status 5, KB/s), then the end (status 6, average
 * KB/s). A server that does not answer measures 0. Runs on a worker thread; states reach liveData on the main
 * thread, one by one.
 */
public class SpeedXViewModel extends ViewModel {
    private static final long TEST_MILLIS = 3000;
    private static final long SAMPLE_MILLIS = 300;
    private static final long DOWNLOAD_BYTES = 16L * 1024 * 1024;
    private static final int TIMEOUT_MILLIS = 3000;

    private final MutableLiveData<SpeedState> liveData = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because onCleared sets it on the main thread while the worker reads it.
     */
    private volatile boolean cleared;

    public LiveData<SpeedState> getLiveData() {
        return liveData;
    }

    public void start() {
        final String baseUrl = ApiConfig.getSpeedTestUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                measure(baseUrl);
            }
        }, "speed-test").start();
    }

    private void measure(String baseUrl) {
        post(3, latency(baseUrl + "speed/ping"));
        byte[] buffer = new byte[64 * 1024];
        long begin = System.nanoTime();
        // 3000 ms as nanoseconds, counted from after the ping.
        long deadline = begin + TEST_MILLIS * 1000000L;
        long sampleStart = begin;
        long sampleBytes = 0;
        long total = 0;
        int samples = 0;
        try {
            while (!cleared && System.nanoTime() < deadline) {
                HttpURLConnection connection = open(baseUrl + "speed/download?bytes=" + DOWNLOAD_BYTES);
                InputStream in = connection.getInputStream();
                try {
                    int n;
                    while (!cleared && (n = in.read(buffer)) != -1) {
                        total += n;
                        sampleBytes += n;
                        long now = System.nanoTime();
                        // A window closes on the first read at least 300 ms after it opened; e.g.
                        // 98,304 bytes over 300 ms gives 96 KB / 0.3 s = 320 KB/s.
                        if (now - sampleStart >= SAMPLE_MILLIS * 1000000L) {
                            post(5, kbPerSecond(sampleBytes, now - sampleStart));
                            samples++;
                            sampleStart = now;
                            sampleBytes = 0;
                        }
                        // Leaves the current download; the outer condition then fails on the same
                        // deadline and the loop ends.
                        if (now >= deadline) {
                            break;
                        }
                    }
                } finally {
                    // Runs also when read throws, before the exception reaches the catch below.
                    in.close();
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            // the server stopped answering: what was read so far is the measurement
        }
        // Averaged over all the time since begin, reconnects included: 3 MB read in 3 s gives 3072
        // / 3 = 1024 KB/s.
        int average = kbPerSecond(total, System.nanoTime() - begin);
        // With no completed window, e.g. when the first request fails, one status 5 equal to the
        // average is still sent before status 6.
        if (samples == 0) {
            post(5, average);
        }
        post(6, average);
    }

    /** Milliseconds of one request, rounded up; 0 when the server does not answer. */
    private int latency(String url) {
        try {
            long start = System.nanoTime();
            HttpURLConnection connection = open(url);
            InputStream in = connection.getInputStream();
            while (in.read() != -1) {
            }
            in.close();
            connection.disconnect();
            // Adding 999,999 ns before dividing rounds up, so 1,200,000 ns becomes 2 ms; max keeps
            // any reply at 1 ms or more, apart from the 0 for no answer.
            return (int) Math.max(1, (System.nanoTime() - start + 999999L) / 1000000L);
        } catch (IOException e) {
            return 0;
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A stalled connect or read ends in an IOException after 3 s.
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setUseCaches(false);
        return connection;
    }

    private static int kbPerSecond(long bytes, long nanos) {
        if (nanos <= 0) {
            return 0;
        }
        return (int) Math.min(Integer.MAX_VALUE, bytes / 1024.0 * 1e9 / nanos);
    }

    private void post(final int status, final int value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                liveData.setValue(new SpeedState(status, value));
            }
        });
    }

    @Override
    protected void onCleared() {
        cleared = true;
    }
}
