package com.xt.ads;

/**
 * 书籍实体类
 */
public class jifen_BookModel {
	
	/**
	 * All fields are public and unset by default; only the ones addBook fills are set for books
	 * added there.
	 */
	public String book_name;               //书籍名称
	public String author;                  //书籍作者
	public String book_id;                 //书籍ID
	public String introduction;            //书籍介绍
	public String last_update_section_title; //书籍最新章节标题
	public String last_update_section_url;   //最新更新章节的连接
	public String leading_role;              //主角
	public String sort_id;                   //书籍类别的ID
	public String out_book_url;    //书籍在外部的连接
	public String out_book_pic;    //书籍封面的url
	public String update_time;   //最新一章更新时间
	public String book_state_s;  //书籍状态
	public int favo_flag; //书籍收藏标志
	

}
