/*
 * A plain mutable holder for one question's text, its answer and a read flag; the fields stay null
 * and false until they are set.
 */
package com.lx.qt.object;

/**
 * 一道题：问题、答案和已读标记
 */
public class QtInfo {
	private String question;
	private String answer;
	private boolean readFlag;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setReadFlag(boolean readFlag) {
		this.readFlag = readFlag;
	}
}
