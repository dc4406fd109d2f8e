package com.welvenix.saxophone.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.welvenix.saxophone.utils.TuneYinUtils;

/**
 * Records the microphone on its own thread and sends a Result per block to the handler (what 0).
 * Note numbers are MIDI numbers: A4 = 69, E2 = 40.
 */
public class Audio implements Runnable {

    // 4096 samples at 11025 Hz: a block every 0.37 s; lags up to 1/50 s.
    private static final int RATE = 11025, SIZE = 4096, LAG = RATE / 50;

    // The six strings, low to high, of E, Drop D, Eb, D, Drop C, Db, C, B (the settings' order).
    public int[][] numberPolyNotesArray = {
            {40, 45, 50, 55, 59, 64}, {38, 45, 50, 55, 59, 64}, {39, 44, 49, 54, 58, 63}, {38, 43, 48, 53, 57, 62},
            {36, 43, 48, 53, 57, 62}, {37, 42, 47, 52, 56, 61}, {36, 41, 46, 51, 55, 60}, {35, 40, 45, 50, 54, 59}};
    public int[] numberPolyNotes = numberPolyNotesArray[0].clone();

    private final Handler handler;
    private volatile double reference = 440;
    private volatile boolean poly;
    private volatile Thread thread;
    private AudioRecord record;

    /** One block: level in dB of 16-bit RMS (0..100); hz 0, note "" and column 0 when no pitch. */
    public static class Result {
        public double level, hz, cents;
        public String note = "";
        public int column;
        // Poly mode: the strings' notes and offsets in cents, NaN where too weak.
        public int[] polyNotes;
        public double[] poly;
    }

    public Audio(Handler handler) {
        this.handler = handler;
    }

    public void setReference(double reference) {
        this.reference = reference;
    }

    public void setPolyMode(boolean poly) {
        this.poly = poly;
    }

    public void start() {
        int size = Math.max(SIZE * 2, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            record.startRecording();
        }
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.release();
            return;
        }
        thread = new Thread(this);
        thread.start();
    }

    public void stop() {
        Thread t = thread;
        if (t == null) {
            return;
        }
        thread = null;
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        record.stop();
        record.release();
    }

    @Override
    public void run() {
        short[] buf = new short[SIZE];
        while (thread == Thread.currentThread() && record.read(buf, 0, SIZE) == SIZE) {
            handler.obtainMessage(0, analyse(buf)).sendToTarget();
        }
    }

    private Result analyse(short[] buf) {
        Result r = new Result();
        double[] x = new double[SIZE];
        double sum = 0;
        for (int i = 0; i < SIZE; i++) {
            x[i] = buf[i];
            sum += x[i] * x[i];
        }
        double ms = sum / SIZE;
        r.level = Math.max(0, Math.min(100, 10 * Math.log10(ms)));
        if (r.level < 30) {
            return r;
        }
        // YIN: difference function, first dip of its normalised form below 0.15, parabola on the dip.
        double[] d = new double[LAG + 2];
        double total = 0;
        int tau = 0;
        for (int t = 1; t < d.length; t++) {
            for (int j = 0; j < SIZE - LAG - 2; j++) {
                double v = x[j] - x[j + t];
                d[t] += v * v;
            }
        }
        for (int t = 1; t <= LAG && tau == 0; t++) {
            total += d[t];
            if (d[t] * t < 0.15 * total) {
                while (t < LAG && d[t + 1] < d[t]) {
                    t++;
                }
                tau = t;
            }
        }
        if (tau > 0) {
            double a = d[tau - 1], b = d[tau], c = d[tau + 1];
            r.hz = RATE / (tau + (a - c) / (2 * (a - 2 * b + c)));
            double semis = 12 * Math.log(r.hz / reference) / Math.log(2);
            int n = (int) Math.round(semis);
            r.cents = (semis - n) * 100;
            r.note = TuneYinUtils.NOTES[(n + 69) % 12];
            r.column = 8 + (int) Math.round(r.cents * 7 / 50);
        }
        if (poly) {
            // Hann window, then the power from -50 to +50 cents around each string in steps of 5.
            for (int i = 0; i < SIZE; i++) {
                x[i] *= 1 - Math.cos(2 * Math.PI * i / SIZE);
            }
            r.polyNotes = numberPolyNotes.clone();
            r.poly = new double[6];
            for (int s = 0; s < 6; s++) {
                double f = reference * Math.pow(2, (r.polyNotes[s] - 69) / 12.0);
                double[] p = new double[21];
                int top = 0;
                for (int k = 0; k < 21; k++) {
                    p[k] = power(x, f * Math.pow(2, (k - 10) / 240.0));
                    top = p[k] > p[top] ? k : top;
                }
                r.poly[s] = Double.NaN;
                // A peak inside the range, carrying at least half a percent of the block's power.
                if (top > 0 && top < 20 && p[top] * 400 > ms * SIZE * SIZE) {
                    double a = Math.log(p[top - 1]), b = Math.log(p[top]), c = Math.log(p[top + 1]);
                    r.poly[s] = (top - 10 + (a - c) / (2 * (a - 2 * b + c))) * 5;
                }
            }
        }
        return r;
    }

    // Goertzel: power of x at frequency f.
    private static double power(double[] x, double f) {
        double c = 2 * Math.cos(2 * Math.PI * f / RATE), s1 = 0, s2 = 0;
        for (double v : x) {
            double s = v + c * s1 - s2;
            s2 = s1;
            s1 = s;
        }
        return s1 * s1 + s2 * s2 - c * s1 * s2;
    }
}
