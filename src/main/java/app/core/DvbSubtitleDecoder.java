package app.core;

import java.util.List;

import app.core.cs;
import app.core.s00;
import app.core.sb;
import app.core.tb;

/**
 * DVB subtitle decoder.
 */
public final class DvbSubtitleDecoder extends s00 {

  public final sb decoder;

  public DvbSubtitleDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    // There must be at least one initialization entry; only the first is read, subtitle page id
    // first, then ancillary page id.
    cs data = new cs(initializationData.get(0));
    int subtitlePageId = data.C();
    int ancillaryPageId = data.C();
    decoder = new sb(subtitlePageId, ancillaryPageId);
  }

  @Override
  public tb w(byte[] data, int size, boolean reset) {
    // When reset is set, r() runs on the decoder before this sample.
    if (reset) {
      decoder.r();
    }
    return new tb(decoder.b(data, size));
  }

}
