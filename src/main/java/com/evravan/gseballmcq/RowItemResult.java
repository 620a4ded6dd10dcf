/*
 * Holds one question, the answer given and the correct answer, each read and replaced through its
 * own getter and setter.
 */
package com.evravan.gseballmcq;

public class RowItemResult {

	private String rightans;
	private String que;
	private String ans;

	/**
	 * The arguments run question, given answer, correct answer, in a different order from the
	 * fields.
	 */
	public RowItemResult(String que ,String ans, String rightans){
		this.rightans = rightans;
		this.que = que;
		this.ans = ans;
	}


	public String getQue() {
		return que;
	}
	public void setQue(String que) {
		this.que = que;
	}


	public String getans() {
		return ans;
	}
	public void setans(String ans) {
		this.ans = ans;
	}


	public String getRightAns() {
		return rightans;
	}
	public void setRightAns(String rightans) {
		this.rightans = rightans;
	}



}
