// Replacement backend (stubs/): an error answer, sent as HTTP status plus the body
// {"code","status","message"} that the app's callbacks read (BaseResponse2).
package backend;

public class ApiError extends Exception {

    final int httpStatus;
    final String code;
    final String status;

    public ApiError(int httpStatus, String code, String status, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
        this.status = status;
    }

    /** 401, code "3": missing_token, invalid_token, expired_token or invalid_user. */
    public static ApiError unauthorized(String message) {
        return new ApiError(401, "3", "UNAUTHORIZED", message);
    }

    /** 400, code "7": a refused login or token request. */
    public static ApiError badGrant(String message) {
        return new ApiError(400, "7", "BAD_REQUEST", message);
    }

    /** 400 with the given business code and a message shown to the user. */
    public static ApiError badRequest(String code, String message) {
        return new ApiError(400, code, "BAD_REQUEST", message);
    }

    /** 404, code "4". */
    public static ApiError notFound(String message) {
        return new ApiError(404, "4", "NOT_FOUND", message);
    }
}
