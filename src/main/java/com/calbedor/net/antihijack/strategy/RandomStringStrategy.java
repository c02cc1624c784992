/*
 * Takes the request produced by the base request-id strategy and appends an apprand query
 * parameter with a fresh random value. The URL is split through java.net.URI and rebuilt from its
 * raw, still-encoded parts, with the scheme, user info, host, port, path, query and fragment
 * written back in order.
 */
package com.calbedor.net.antihijack.strategy;

import android.text.TextUtils;

import com.android.volley.Request;
import com.calbedor.net.antihijack.exception.MakeStrategyRequestFailException;
import com.calbedor.net.antihijack.strategy.common.AReqIdStrategy;
import com.calbedor.net.dns.util.LogUtil;

import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

public class RandomStringStrategy extends AReqIdStrategy
{
    private static final String TAG = "RandomStringStrategy";
    public static final String TYPE = "RANDOM_STRING";
    
    public RandomStringStrategy(Request<?> origin) throws MakeStrategyRequestFailException
    {
        super(origin);
    }
    
    @Override
    public Request<?> makeStrategyRequest(Request<?> origin) throws MakeStrategyRequestFailException {
        
        // Works on the request returned by the base class, not on origin directly.
        Request<?> request = super.makeStrategyRequest(origin);
        
        try
        {
            URL url = new URL(request.getUrl());
            URI uri = url.toURI();
            
            String randomString = generateRandomString();
            
            String query = uri.getRawQuery();
            // With no query, the parameter becomes the whole query; otherwise it is joined with
            // "&", so "a=1" becomes "a=1&apprand=k3F9x0aQ2m".
            if (TextUtils.isEmpty(query))
            {
                query = URLEncoder.encode("apprand") + "=" + URLEncoder.encode(randomString);
            }
            else
            {
                query = new StringBuilder(query).append("&").append(URLEncoder.encode("apprand"))
                                                .append("=").append(URLEncoder.encode(randomString))
                                                .toString();
            }
            
            StringBuilder builder = new StringBuilder();
            builder.append(uri.getScheme()).append(":").append("//");
            
            String auth = uri.getRawUserInfo();
            if (!TextUtils.isEmpty(auth))
            {
                builder.append(auth).append("@");
            }
            
            builder.append(uri.getHost());
            
            // URI reports -1 when the URL has no explicit port, so no port is written.
            int port = uri.getPort();
            if (port != -1)
            {
                builder.append(":").append(port);
            }
            
            builder.append(uri.getRawPath());
            builder.append("?").append(query);
            
            String fragment = uri.getRawFragment();
            if (!TextUtils.isEmpty(fragment))
            {
                builder.append("#").append(fragment);
            }
            
            request.setUrl(builder.toString());
        }
        catch (Exception e)
        {
            // Any parse or build failure is logged, and the request goes out with its URL as the
            // base class left it.
            LogUtil.e(TAG, null, e);
        }
        
        return request;
    }
    
    @Override
    public String getType()
    {
        return TYPE;
    }
    
    @Override
    public boolean isReqIdStrategy()
    {
        return true;
    }
    
    /**
     * 生成随机字符串
     */
    private String generateRandomString()
    {
        // Digits appear twice in this 72-character alphabet, so each digit is picked with chance
        // 2/72 and each letter with chance 1/72.
        String allChar = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] chars = allChar.toCharArray();
        
        Random random = new Random();
        
        // nextInt(5) gives 0 to 4, so the string is 10 to 14 characters long.
        int count = random.nextInt(5) + 10;
        char[] result = new char[count];
        
        for (int i = 0; i < result.length; i++)
        {
            result[i] = chars[random.nextInt(chars.length)];
        }
        
        return new String(result);
        
    }
}
