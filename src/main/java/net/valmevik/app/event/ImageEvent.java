/*
 * Event carrying an int flag fixed at construction; UpdatePhotoEvent carries a file string.
 */
package net.valmevik.app.event;

public class ImageEvent {
    private int mFlag;

    public  ImageEvent(int flag){
        this.mFlag = flag;
    }
    public int getFlag(){
        return mFlag;
    }

    public static class UpdatePhotoEvent {
        public String file;
    }
}
