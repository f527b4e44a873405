/*
 * Stores bitmaps in a singly linked list keyed by int id: entry appends at the tail, get walks
 * from the head and returns the first match or null, and cleanup recycles each stored bitmap while
 * keeping the nodes.
 */
package jp.co.calvotor.sukima.google.monthly;

import android.graphics.Bitmap;

public class Picture {
    class ImagePack {
        int id;
        Bitmap img;
        ImagePack next;
    }

    ImagePack m_ImgPack = null;

    Picture() {
    }

    void cleanup() {
        ImagePack tmp = m_ImgPack;

        while (tmp != null) {
            tmp.img.recycle();
            tmp = tmp.next;
        }
    }

    /**
     * A repeated id is appended too, but get always stops at the earlier node.
     */
    void entry(int id, Bitmap img) {
        ImagePack tmp = new ImagePack();

        tmp.id = id;
        tmp.img = img;

        if (m_ImgPack != null) {
            ImagePack tmp2 = m_ImgPack;

            while (tmp2.next != null) {
                tmp2 = tmp2.next;
            }

            tmp2.next = tmp;
        } else {
            m_ImgPack = tmp;
        }
    }

    Bitmap get(int id) {
        ImagePack tmp = m_ImgPack;

        while (tmp != null) {
            if (tmp.id == id) {
                return tmp.img;
            }

            tmp = tmp.next;
        }

        return null;
    }
}
