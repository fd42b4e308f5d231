// Replacement backend (stubs/): an answer that is not plain JSON (an image, a page).
package backend;

public class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }
}
