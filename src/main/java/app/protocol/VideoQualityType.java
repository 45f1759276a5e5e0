package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

public final class VideoQualityType extends EnumAdapter {
    public VideoQualityType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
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
