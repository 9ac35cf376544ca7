/*
 * Wraps one Android MediaRecorder that records microphone audio as 3GPP with AMR-NB at 8000 Hz
 * mono, and reports a smoothed level while recording. Callers call prepareRecording with an output
 * path, then startRecording, then stopRecording or releaseRecorder. The recorder field is the
 * shared state, and null means idle. When it is null, the start, stop and release methods do
 * nothing and getAmplitude returns 0.
 */
package app.audio;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public class AudioRecorder {
	public static final double SMOOTHING_FACTOR = 0.6;
	public MediaRecorder recorder;

	public double smoothedAmplitude = 0;

	public AudioRecorder() {
		recorder = null;
	}

	public double getAmplitude() {
		// getMaxAmplitude gives the peak since its previous call, divided here by 2700.0, so a
		// peak of 5400 reads as 2.0.
		if (recorder != null)
			return (recorder.getMaxAmplitude() / 2700.0);
		else
			return 0;
	}

	public double getSmoothedAmplitude() {
		double amplitude = getAmplitude();
		// Exponential moving average that weights the new reading by 0.6. Starting from 0, a
		// reading of 2.0 gives 1.2, and a second 2.0 gives 0.6*2.0 + 0.4*1.2 = 1.68.
		smoothedAmplitude = SMOOTHING_FACTOR * amplitude + (1 - SMOOTHING_FACTOR) * smoothedAmplitude;
		return smoothedAmplitude;
	}

	public void stopRecording() {

		if (recorder != null) {
			recorder.stop();
		}

	}

	/**
	 * 
	 * @return 1:ok; 0:external storage not mounted; -1:exception
	 */

	public int prepareRecording(String path) {
		// 首先检测当前外部存储是否存在
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return 0;
		}

		if (recorder == null) { // no further initialization if already preparing.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			// MediaRecorder needs the source, then the format, then the encoder, all before
			// prepare; it throws IllegalStateException if they come out of order.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			recorder.setAudioSamplingRate(8000);
			recorder.setAudioChannels(1);

			recorder.setOutputFile(path);
			try {
				recorder.prepare();
				// The average is reset only after a successful prepare, so a new recording does
				// not start from the last one's level.
				smoothedAmplitude = 0;
			} catch (IllegalStateException e) {
				// Stop is skipped because the recorder never started, and the field returns to
				// null so the next call builds a fresh recorder.
				releaseRecorder(false);
				return -1;
			} catch (IOException e) {
				releaseRecorder(false);
				return -1;
			}
		}
		// Also returned when a recorder already exists, in which case the new path is ignored.
		return 1;

	}

	public void startRecording() {
		if (recorder != null) {
			recorder.start();
		}
	}

	public void probeRecorder() {
		// A local recorder shadows the field, so probing leaves recording state alone, and the
		// finally block releases it even after a failure.
		MediaRecorder recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);// 获取音频
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);// 输出AAC ADTS格式
		recorder.setAudioChannels(1);// 单声道
		recorder.setAudioSamplingRate(8000);// 采样率
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 编码
		recorder.setOutputFile("");
		try {
			recorder.prepare();
			recorder.start();
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				recorder.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void releaseRecorder(boolean isStop) {
		if (recorder != null) {
			// Pass true only after startRecording, because stop on a recorder that never started
			// throws IllegalStateException.
			if (isStop)
				recorder.stop();
			recorder.release();
			recorder = null;
		}
	}
}
