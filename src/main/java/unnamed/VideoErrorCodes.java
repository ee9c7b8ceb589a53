/*
 * Integer codes for video failures, from -1 for an unknown error up to 4 for an unsupported
 * format.
 */
package unnamed;

public interface VideoErrorCodes {

    int UNKNOWN_ERROR = -1;

    int MEDIA_SERVER_DIED = 0;

    int LOAD_VIDEO_ERROR = 1;

    int LOAD_VIDEO_TIME_OUT = 2;

    int VIDEO_MALFORMED = 3;

    int VIDEO_FORMAT_UNSUPPORTED = 4;

}
