/*
 * Converts an ArrayList to a Base64 string and back using Java object serialization, so a list can
 * be kept as plain text. ArrayListToString writes the list with ObjectOutputStream and
 * Base64-encodes the bytes. StringToArrayList and StringToArrayListSpecial reverse this. They
 * differ only on a WriteAbortedException, where the special variant also removes the
 * "compare_cars" entry through CarsContrastSpHelper and shows a toast. Reading never throws: every
 * caught failure returns the new empty list, because the result is assigned only after readObject
 * succeeds.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.plugin.carscontrastspeed.storage.CarsContrastSpHelper;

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
 * 集合与字符串相互转换工具类
 */
public class ArrayListAndStringUtil<E> {
    /***
     * 将Base64字符串反序列化为集合
     * @param Word
     * @return
     */
    public ArrayList<E> StringToArrayList(String Word) {
        // Starting with an empty list means null or empty input, and every caught failure, returns
        // an empty list.
        ArrayList<E> arrayList = new ArrayList<>();
        ByteArrayInputStream byteArrayInputStream;
        if (TextUtils.isEmpty(Word)) {
            return arrayList;
        }
        // The string's bytes are taken in the platform default charset, and Base64 text is ASCII,
        // so the charset does not change the decoded bytes.
        byte[] mobileBytes = org.apache.commons.codec.binary.Base64.decodeBase64(Word.getBytes());
        byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast is unchecked, so element types are not verified here. A stream holding
            // something other than an ArrayList throws ClassCastException, which the last catch
            // handles, leaving the empty list.
            arrayList = (ArrayList<E>)objectInputStream.readObject();
        } catch (StreamCorruptedException e) {
        } catch (WriteAbortedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /***
     * 将Base64字符串反序列化为集合，写入异常时清除对比数据并提示用户
     * @param Word 存入的字符
     * @return
     */
    public ArrayList<E> StringToArrayListSpecial(String Word) {
        ArrayList<E> arrayList = new ArrayList<>();
        ByteArrayInputStream byteArrayInputStream;
        if (TextUtils.isEmpty(Word)) {
            return arrayList;
        }
        byte[] mobileBytes = org.apache.commons.codec.binary.Base64.decodeBase64(Word.getBytes());
        byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            arrayList = (ArrayList<E>)objectInputStream.readObject();
        } catch (StreamCorruptedException e) {
        } catch (WriteAbortedException e) {
            // ObjectInputStream raises WriteAbortedException when the writer hit an exception
            // while serializing. In that case the stored "compare_cars" value is dropped and the
            // user is asked to add the cars again, and the returned list is still empty.
            CarsContrastSpHelper.remove("compare_cars");
            Toast.makeText(PluginContext.getInstance().getContext().getApplicationContext(), "非常抱歉，数据读取异常，请重新添加", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /***
     * arraylist 转换成string
     * @param List arraylist
     * @return
     */
    public String ArrayListToString(ArrayList<E> List) {
        ByteArrayOutputStream byteArrayOutputStream;
        // 3000 is only the initial buffer capacity; ByteArrayOutputStream grows as needed.
        byteArrayOutputStream = new ByteArrayOutputStream(3000);
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // Every element must be Serializable, or writeObject throws NotSerializableException,
            // an IOException that is caught and only printed before the buffer is encoded below.
            objectOutputStream.writeObject(List);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        // encodeBase64 produces a single line with no breaks, which decodeBase64 in the two
        // readers accepts.
        return new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes));
    }

}
