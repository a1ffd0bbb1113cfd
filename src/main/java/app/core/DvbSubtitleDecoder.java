package app.core;

import java.util.List;

/**
 * DVB subtitle decoder.
 */
public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

  public final DvbParser decoder;

  public DvbSubtitleDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    // There must be at least one initialization entry; only the first is read, subtitle page id
    // first, then ancillary page id.
    ParsableByteArray data = new ParsableByteArray(initializationData.get(0));
    int subtitlePageId = data.readUnsignedShort();
    int ancillaryPageId = data.readUnsignedShort();
    decoder = new DvbParser(subtitlePageId, ancillaryPageId);
  }

  @Override
  public DvbSubtitle decode(byte[] data, int size, boolean reset) {
    // When reset is set, reset() runs on the decoder before this sample.
    if (reset) {
      decoder.reset();
    }
    return new DvbSubtitle(decoder.decode(data, size));
  }

}
