/*
 * Supplies empty bodies for seven ResultListener callbacks, so a subclass of this abstract class
 * overrides only the events it reacts to.
 */
package app.evaluation;

import com.xs.impl.ResultListener;

public abstract class ResultListenerAdapter implements ResultListener {
  @Override
  public void onUpdateVolume(int volume) {

  }

  @Override
  public void onRecordingBuffer(byte[] data, int length) {

  }

  @Override
  public void onRecordStop() {

  }

  @Override
  public void onRecordLengthOut() {

  }

  @Override
  public void onBackVadTimeOut() {

  }

  @Override
  public void onReady() {

  }

  @Override
  public void onPlayCompeleted() {

  }
}
