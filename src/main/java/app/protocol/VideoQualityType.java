package app.protocol;

import Nc.e_2;
import Nc.p_2;
import Nc.q_2;
import od.b_2;

public final class VideoQualityType extends e_2 {
    public VideoQualityType(b_2 enumType, p_2 syntax, q_2 enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final q_2 m(int value) {
        // Values 0 to 6 map in order from UNKNOWN through Custom, with Auto at 5 and Custom at 6
        // after Bluray at 4; anything else returns null.
        switch (value) {
            case 0:
                return VideoQuality.VideoQuality_UNKNOWN;
            case 1:
                return VideoQuality.VideoQuality_Fast;
            case 2:
                return VideoQuality.VideoQuality_General;
            case 3:
                return VideoQuality.VideoQuality_HD;
            case 4:
                return VideoQuality.VideoQuality_Bluray;
            case 5:
                return VideoQuality.VideoQuality_Auto;
            case 6:
                return VideoQuality.VideoQuality_Custom;
            default:
                return null;
        }
    }
}
