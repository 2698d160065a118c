/*
 * Plain holder for a user's ranking: their position, how many users are ranked, and the user's
 * name.
 */
package com.landevel.bean;

public class RankOrderBean {
	
	private int rankCount; //排名总人数
	private int rankOrder; //排名
	private String userName;  //用户名称
	
	public int getRankCount() {
		return rankCount;
	}
	public void setRankCount(int rankCount) {
		this.rankCount = rankCount;
	}
	public int getRankOrder() {
		return rankOrder;
	}
	public void setRankOrder(int rankOrder) {
		this.rankOrder = rankOrder;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
