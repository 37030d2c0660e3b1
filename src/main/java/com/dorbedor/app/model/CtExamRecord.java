/*
 * Records one exam result for a person: ids for the user and the service worker, attempt count,
 * total score, date and period, and five fixed slots of subject name and score. Every field has an
 * object type, so each reads as null until set, and plain getters and setters move values in and
 * out without checks or computation. The total score is stored on its own, and no method here sums
 * the subject scores into it. The class is Serializable for Java serialization.
 */
package com.dorbedor.app.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class CtExamRecord implements Serializable {

	/**
	 * Java serialization checks this value when reading a stored instance, and a different value
	 * makes deserialization fail.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	
	private Long userId;
	
	private Long serviceId;
	
	/**
	 * Boxed Integer: unboxing an unset count into an int throws NullPointerException.
	 */
	private Integer examCount;//考试次数
	
	/**
	 * BigDecimal keeps exact decimals; compare scores with compareTo, since equals treats 90.0 and
	 * 90.00 as different.
	 */
	private BigDecimal score;//考试分数
	
	/**
	 * Date and period are free text; no format is parsed or enforced.
	 */
	private String examTime; //考试日期
	
	private String examPeroid; //考试时段
	
	/**
	 * Slots pair by suffix, so subjectName1 goes with subjectScore1 and so on up to 5; unused
	 * slots stay null.
	 */
	private String subjectName1; //科目名称
	
	private BigDecimal subjectScore1; //科目分值
	
	private String subjectName2; //科目名称
	
	private BigDecimal subjectScore2; //科目分值
	
	private String subjectName3; //科目名称
	
	private BigDecimal subjectScore3; //科目分值
	
	private String subjectName4; //科目名称
	
	private BigDecimal subjectScore4; //科目分值
	
	private String subjectName5; //科目名称
	
	private BigDecimal subjectScore5; //科目分值

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public Integer getExamCount() {
		return examCount;
	}

	public void setExamCount(Integer examCount) {
		this.examCount = examCount;
	}

	public BigDecimal getScore() {
		return score;
	}

	public void setScore(BigDecimal score) {
		this.score = score;
	}

	public String getExamTime() {
		return examTime;
	}

	public void setExamTime(String examTime) {
		this.examTime = examTime;
	}

	public String getExamPeroid() {
		return examPeroid;
	}

	public void setExamPeroid(String examPeroid) {
		this.examPeroid = examPeroid;
	}

	public String getSubjectName1() {
		return subjectName1;
	}

	public void setSubjectName1(String subjectName1) {
		this.subjectName1 = subjectName1;
	}

	public BigDecimal getSubjectScore1() {
		return subjectScore1;
	}

	public void setSubjectScore1(BigDecimal subjectScore1) {
		this.subjectScore1 = subjectScore1;
	}

	public String getSubjectName2() {
		return subjectName2;
	}

	public void setSubjectName2(String subjectName2) {
		this.subjectName2 = subjectName2;
	}

	public BigDecimal getSubjectScore2() {
		return subjectScore2;
	}

	public void setSubjectScore2(BigDecimal subjectScore2) {
		this.subjectScore2 = subjectScore2;
	}

	public String getSubjectName3() {
		return subjectName3;
	}

	public void setSubjectName3(String subjectName3) {
		this.subjectName3 = subjectName3;
	}

	public BigDecimal getSubjectScore3() {
		return subjectScore3;
	}

	public void setSubjectScore3(BigDecimal subjectScore3) {
		this.subjectScore3 = subjectScore3;
	}

	public String getSubjectName4() {
		return subjectName4;
	}

	public void setSubjectName4(String subjectName4) {
		this.subjectName4 = subjectName4;
	}

	public BigDecimal getSubjectScore4() {
		return subjectScore4;
	}

	public void setSubjectScore4(BigDecimal subjectScore4) {
		this.subjectScore4 = subjectScore4;
	}

	public String getSubjectName5() {
		return subjectName5;
	}

	public void setSubjectName5(String subjectName5) {
		this.subjectName5 = subjectName5;
	}

	public BigDecimal getSubjectScore5() {
		return subjectScore5;
	}

	public void setSubjectScore5(BigDecimal subjectScore5) {
		this.subjectScore5 = subjectScore5;
	}
}
