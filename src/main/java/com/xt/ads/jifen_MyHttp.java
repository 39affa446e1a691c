/*
 * Wraps one URL for blocking HTTP calls with the Apache client: a GET that returns raw bytes and
 * two POST variants that return the body as text. Each call builds its own DefaultHttpClient with
 * 50-second socket and connect timeouts and stale-connection checking, so no connection state is
 * kept between calls. Failures never escape as exceptions; they show up as null or empty results,
 * which callers must check.
 */
package com.xt.ads;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class jifen_MyHttp {
	
	private String uri;
	
	public jifen_MyHttp(String url){
		uri = url;
	}
	
	/**
	 * 利用get来发送http请求,并返回byte[]
	 * @return byte[]/null
	 */
	public byte[] httpGet(){

		byte[] data = null;

		HttpParams httpParameters = new BasicHttpParams();  
		httpParameters.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 50000)  
        .setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000)  
        .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, true);  
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		HttpGet httpget = new HttpGet(uri);
		
		// Sends the request URL itself as the Referer.
		httpget.setHeader("Referer",uri);
		
		//设置httpclient的超时连接
		httpClient.setParams(httpParameters);
		
		// Any exception from the request or the body read is swallowed and leaves data null.
		try {
			
			HttpResponse response = httpClient.execute(httpget);

			// Only status 200 reads the entity; any other code, including other 2xx codes such as
			// 204, returns null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				
				data = EntityUtils.toByteArray(response.getEntity());

			}
			
			
		} catch (ClientProtocolException e) {
			
		} catch (IOException e) {
			
		} catch (Exception e){
		}
		
		return data;
	}
	
	/**
	 * 利用post方式请求获取相应结果,返回结果为String
	 * @return String /null
	 */
	public String httpPost(){
	
		// Starts as an empty string, so a non-200 reply returns "" while an exception returns
		// null; callers must tell the two apart.
		String  response = new String();
				
		HttpParams httpParameters = new BasicHttpParams();  
 
		httpParameters.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 50000)  
        .setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000)  
        .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, true);  
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		HttpPost httpost = new HttpPost(uri);
		

		//设置httpclient的超时连接
		httpClient.setParams(httpParameters);
	
		try {
				// The body is always the fixed form pair a=a, sent as
				// application/x-www-form-urlencoded.
				byte[] b = "a=a".getBytes();
			    ByteArrayEntity entity = new ByteArrayEntity(b);
			    httpost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	            httpost.setEntity(entity);
			
			HttpResponse httpresponse = httpClient.execute(httpost);

			if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				
				response = EntityUtils.toString(httpresponse.getEntity()); 

			}
			
			
		} catch (ClientProtocolException e) {
			
			response = null;
			
		} catch (IOException e) {
			response = null;
			
		} catch (Exception e){
			response = null;
		}
		
        return response;
	}
	
	
	/**
	 * 利用post方式请求获取相应结果,返回结果为String.
	 * 数据为空时发送默认内容
	 * @return String /null
	 */
	public String httpPost(byte data[]){
	
		String  response = new String();
				
		HttpParams httpParameters = new BasicHttpParams();  
 
		httpParameters.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 50000)  
        .setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 50000)  
        .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, true);  
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		HttpPost httpost = new HttpPost(uri);
		

		//设置httpclient的超时连接
		httpClient.setParams(httpParameters);
	
		try {
			
			    byte[] b = null;
				
			    // An empty array falls back to the a=a body; a null array makes data.length throw,
			    // which the final catch turns into a null return.
			    if (data.length <= 0) {
			    	 b = "a=a".getBytes();
				}else {
					b = data;
				}
			
			    ByteArrayEntity entity = new ByteArrayEntity(b);
			    httpost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	            httpost.setEntity(entity);
			
			HttpResponse httpresponse = httpClient.execute(httpost);

			// As in the no-argument POST, a non-200 status leaves the initial empty string, and
			// only exceptions yield null.
			if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				
				response = EntityUtils.toString(httpresponse.getEntity()); 

			}
			
			
		} catch (ClientProtocolException e) {
			
			response = null;
			
		} catch (IOException e) {
			response = null;
			
		} catch (Exception e){
			response = null;
		}
		
        return response;
	}

}
