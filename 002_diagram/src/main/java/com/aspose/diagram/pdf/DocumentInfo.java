/*
 * Holds document metadata as plain mutable fields: three timestamps and a set of strings. The
 * getters and setters read and store these values as given, with no checks or conversions.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;

public class DocumentInfo {
	/**
	 * Dates start at DateTime.MIN_VALUE instead of null, so a getter returns MIN_VALUE until its
	 * setter runs. An unset date is therefore found by comparing with MIN_VALUE, not by a null
	 * check.
	 */
	private DateTime creationDate = DateTime.MIN_VALUE;
	private DateTime modificationDate = DateTime.MIN_VALUE;
	private DateTime accessDate = DateTime.MIN_VALUE;
	/**
	 * The string fields have no initializer and read as null until set, and a setter can also
	 * store null again.
	 */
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
	private String applicationName;
	private String version;
	private String status;
	private String language;
	private String revision;
	private String lastModifiedBy;
	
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
	/**
	 * Each date setter replaces the stored DateTime reference, null included, independently of the
	 * other two dates.
	 */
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

	/**
	 * The name of the application that wrote the document.
	 */
	public void setApplicationName(String applicationName) {
		// applicationName has a setter here but no getter, so the value can be stored but not read
		// back through this class.
		this.applicationName = applicationName;
	}

	/**
	 * The version (build number) of the document.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Replaces the version string without parsing or validating it.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The content status, language, revision and last editor of the package; no export sets
	 * them, so they are null and left out of the core properties.
	 */
	public String getStatus() {
		return status;
	}

	public String getLanguage() {
		return language;
	}

	public String getRevision() {
		return revision;
	}

	public String getLastModifiedBy() {
		return lastModifiedBy;
	}
}
