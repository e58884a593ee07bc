/*
 * Carries the settings of one scheduled notification and turns it to or from a String or a byte
 * array using Java serialization. to and from are a matched pair. to serializes the object and
 * maps each byte to one ISO-8859-1 char. from maps those chars back to the same bytes and
 * deserializes them, so a whole object can travel inside a String extra.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.app.Activity;

import androidx.annotation.DrawableRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class NotifyObject implements Serializable
{
    /**
     * Starts empty, so a new object serializes with an empty list instead of null.
     */
    public List<Long> times=new ArrayList<Long>();

    public Integer type;
    public String title;
    public String subText;
    public String content;
    public @DrawableRes int icon;
    public Class<? extends Activity> activityClass;
    public String param;
    public Long firstTime;

    public static NotifyObject from(String str) throws IOException, ClassNotFoundException {
        // ISO-8859-1 turns each char from 0 to 255 back into exactly one byte, so a String made by
        // to yields the original stream. Chars above 255 are not mapped back to their own byte.
        ByteArrayInputStream bais=new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        ObjectInputStream ois=new ObjectInputStream(bais);
        NotifyObject object = (NotifyObject)ois.readObject();
        ois.close();
        bais.close();
        return object;
    }

    public static String to(NotifyObject object) throws IOException {
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        ObjectOutputStream oos=new ObjectOutputStream(baos);
        oos.writeObject(object);
        oos.close();

        byte[] bytes=baos.toByteArray();
        // Uses the same charset as from, so the String has exactly one char per byte; for example,
        // a 300-byte stream becomes a 300-char String.
        String result=new String(bytes,"ISO-8859-1");
        baos.close();
        return result;
    }

    /**
     * Produces the same serialized stream as to, but skips the String step.
     */
    public static byte[] toBytes(NotifyObject object) throws IOException {
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        ObjectOutputStream oos=new ObjectOutputStream(baos);
        oos.writeObject(object);
        oos.close();

        byte[] result=baos.toByteArray();

        baos.close();
        return result;
    }
}
