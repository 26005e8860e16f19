package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;

public class DocumentInfo {
	private DateTime creationDate = DateTime.MIN_VALUE;
	private DateTime modificationDate = DateTime.MIN_VALUE;
	private DateTime accessDate = DateTime.MIN_VALUE;
	private String title;
	private String author;
	private String keywords;
	private String subject;
	private String creator;
	private String producer;
	private String category;
	private String company;
	private String manager;
	private String comment;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getProducer() {
		return producer;
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public DateTime getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(DateTime creationDate) {
		this.creationDate = creationDate;
	}
	public DateTime getModificationDate() {
		return modificationDate;
	}
	public void setModificationDate(DateTime modificationDate) {
		this.modificationDate = modificationDate;
	}
	public DateTime getAccessDate() {
		return accessDate;
	}
	public void setAccessDate(DateTime accessDate) {
		this.accessDate = accessDate;
	}
}
