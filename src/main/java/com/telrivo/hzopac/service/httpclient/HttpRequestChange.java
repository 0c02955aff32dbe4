/*
 * Builds the request addresses for book covers, ratings and book info, plus one POST request that
 * caches book data. Base addresses come from AppSetting or are passed in by the caller. Each
 * static method builds its string or request independently, and no state is shared between them.
 */
package com.telrivo.hzopac.service.httpclient;

import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestChange {

    /**
     * @param isbnArray
     *            []
     * @return 封面图片请求地址,各isbn以逗号连接
     */
    public static String isbn2Url(String[] isbnArray) {
        // Example: for {"A","B"} the result is the image service, then the image URL, then ",A,B".
        // An empty array yields the base alone.
        String imageUrl = "";
        imageUrl += AppSetting.getAppsetting().getImageService()
                + AppStatic.getAppStatic().getImageUrl();
        for (String s : isbnArray)
            imageUrl += "," + s;
        return imageUrl;
    }

    /**
     * The body is form-encoded as UTF-8 with a single bookData field. If that encoding is
     * unsupported, the trace is printed and the post is returned with no entity.
     */
    public static HttpUriRequest postRatingToService(String bookData) {
        String url = AppSetting.getAppsetting().getCommonServiceAddress()
                + "InterlibCommonService/admin" + "/api/dbbook/cacheBookData";
        HttpPost post = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        BasicNameValuePair pair = new BasicNameValuePair("bookData", bookData);
        pairs.add(pair);
        try {
            HttpEntity httpEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
            post.setEntity(httpEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return post;
    }

    /**
     * The result holds no service address, unlike postRatingToService. The isbn is appended as is,
     * without URL escaping.
     */
    public static String getErrRatingToservice(String isbn) {
        String url = "InterlibCommonService/admin"
                + "/api/dbbook/cacheBookData?sign=nobookdata&isbn=";
        url += isbn;
        return url;
    }

    /**
     * @param isbnArray
     * @return 评分请求地址,每个isbn作为一个isbn参数
     */
    public static String isbn2RatingUrl(String[] isbnArray) {
        // Example: for {"X","Y"} the result ends in getBookData?isbn=X&isbn=Y. The check i + 1 <
        // length keeps a trailing "&" off the last item. An empty array leaves the URL ending in
        // "?".
        String ratingFormServiceUrl = "";
        ratingFormServiceUrl += AppSetting.getAppsetting()
                .getCommonServiceAddress()
                + "InterlibCommonService/api/dbbook/getBookData?";
        for (int i = 0; i < isbnArray.length; i++) {
            ratingFormServiceUrl += ("isbn=" + isbnArray[i]);
            // 参数之间用&连接
            if (i + 1 < isbnArray.length) {
                ratingFormServiceUrl += "&";
            }
        }
        return ratingFormServiceUrl;
    }

    public static String getBookInfoRequest(String serviceAddress,
            String bookRecno) {
        // serviceAddress is joined directly to "api/book/", so it must end with "/". For example
        // "S/" and "7" give "S/api/book/7".
        String url = serviceAddress;
        url += "api/book/";
        url += bookRecno;
        return url;
    }

    public static String getISBNBookInfoRequest(String serviceAddress,
            String isbn) {
        // Same joining rule as getBookInfoRequest, with "api/bookisbn/" and the isbn added
        // unescaped.
        String url = serviceAddress;
        url += "api/bookisbn/";
        url += isbn;
        return url;
    }

    public static String getLibcodeRequest(String serviceAddress) {
        // Appends "api/libcodes" to serviceAddress with no separator added.
        String url = serviceAddress;
        url += "api/libcodes";
        return url;
    }

}
