/*
 * Converts an ArrayList to a Base64 string through Java object serialization and back, so stored
 * list data can travel as text. Reading never throws: an empty input or any failure yields a new
 * empty list. StringToArrayListSpecial differs from StringToArrayList only in showing a toast when
 * the stream reports WriteAbortedException. Writing needs every element to be Serializable.
 */
package com.calbedor.mainlib.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.calbedor.framework.core.PluginContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.WriteAbortedException;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

/**
 * list和string互相转换工具类
 * 
 */
public class ArrayListAndStringUtil<E> {

    @SuppressWarnings("unchecked")
    public ArrayList<E>  StringToArrayList(String dString)
    {
        // 实现反序列化
        ArrayList<E> dArrayList = new ArrayList<E>();
        // A null or empty string returns a fresh empty list without decoding.
        if (TextUtils.isEmpty(dString)) {
            return dArrayList;
        }
        byte[] dStringBase = Base64.decodeBase64(dString.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(dStringBase);

        ObjectInputStream ois;
        try {
            // Any failure, including a corrupted stream, which is caught without even a trace,
            // leaves the empty list from above as the result.
            ois = new ObjectInputStream(bais);

            // The cast is unchecked, so elements of another type surface later as
            // ClassCastException where they are used.
            dArrayList = (ArrayList<E>) ois.readObject();

        }
        catch (StreamCorruptedException e) {

        } catch (WriteAbortedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return dArrayList;

    }

    @SuppressWarnings("unchecked")
    public ArrayList<E>  StringToArrayListSpecial(String dString)
    {
        // 实现反序列化
        ArrayList<E> dArrayList = new ArrayList<E>();
        if (TextUtils.isEmpty(dString)) {
            return dArrayList;
        }
        byte[] dStringBase = Base64.decodeBase64(dString.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(dStringBase);

        ObjectInputStream ois;
        try {
            // Failures fall back to the empty list exactly as in StringToArrayList.
            ois = new ObjectInputStream(bais);

            dArrayList = (ArrayList<E>) ois.readObject();

        }
        catch (StreamCorruptedException e) {

        } catch (WriteAbortedException e) {
            // The toast uses the plugin's application context, and Toast.makeText needs a thread
            // with a Looper.
            Toast.makeText(PluginContext.getInstance().getContext().getApplicationContext(), "非常抱歉，数据读取异常，请重新添加", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return dArrayList;

    }

    public String ArrayListToString(ArrayList<E> list)
    {
        // 实现序列化
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(list);
        }
        catch (IOException e) {
            // An IOException, such as a non-serializable element, is only printed, and encoding
            // still proceeds with whatever bytes the buffer holds.
            e.printStackTrace();
        }
        // 对字节数组Base64编码
        return new String(Base64.encodeBase64(baos.toByteArray()));
    }

}
