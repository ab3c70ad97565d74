/*
 * Holds one member's account and profile data in plain fields, each behind a get/set pair, with no
 * validation or derived values. Only the numeric id is a boxed Long, so it reads null until it is
 * set. The balance, the level and the ids of province, city and county are all strings, so any
 * arithmetic or comparison is up to the caller. The four authentication fields start as empty
 * strings, while every other String field starts as null.
 */
package com.landeren.androids.pojo;

public class Member {
	    /**
	     * Boxed rather than long, so an id that was never set stays null, and unboxing it into a
	     * primitive throws NullPointerException.
	     */
	    private Long memberId;//用户名序号
		private String memberAccess;//用户等级
		/**
		 * Kept as text, so a value keeps whatever format it arrived in; it has to be parsed before
		 * any sum or comparison.
		 */
		private String money;//账户余额
		private String memberPic;//会员头像
		private String memberName;//会员名称
		private String memberSex;//会员性别
		private String memberQq;//会员QQ
		private String memberFax;//固定电话
		private String memberEmail;//会员邮箱
		/**
		 * Each place level is stored as an id plus a display name in separate fields. Setting one
		 * never updates the other, so callers must set both together.
		 */
		private String memberProvinceId;//省id
		private String memberProvince;//省名称
		private String memberCityId;//市id
		private String memberCity;//市名称
		private String memberXianId;//县id
		private String memberXian;//县名称
		private String memberPhone1;//固定电话
		private String memberPhone2;//固定电话
		private String memberMobile;//手机号码
		private String memberTypeId;//会员类别
		private String memberShopSmallname;//商户简称
		private String memberAddress;//会员地址
		/**
		 * memberLevelText, the next field, is not derived from this value and is set on its own,
		 * so both must be written to stay in step.
		 */
		private String memberLevel;//会员等级
		private String memberLevelText;
		private String memberWx;//会员微信
		/**
		 * These four start as "" rather than null, so their getters return an empty string until a
		 * setter stores something else, possibly null.
		 */
		private String EmailAuthentication="";//邮箱认证
		private String MobileAuthentication="";//手机认证
		private String IdentityAuthentication="";//身份认证
		private String BusinessAuthentication="";//商家认证

		public Long getMemberId() {
			return memberId;
		}

		public void setMemberId(Long memberId) {
			this.memberId = memberId;
		}

		public String getMemberAccess() {
			return memberAccess;
		}

		public void setMemberAccess(String memberAccess) {
			this.memberAccess = memberAccess;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getMemberPic() {
			return memberPic;
		}

		public void setMemberPic(String memberPic) {
			this.memberPic = memberPic;
		}

		public String getMemberName() {
			return memberName;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		public String getMemberSex() {
			return memberSex;
		}

		public void setMemberSex(String memberSex) {
			this.memberSex = memberSex;
		}

		public String getMemberQq() {
			return memberQq;
		}

		public void setMemberQq(String memberQq) {
			this.memberQq = memberQq;
		}

		public String getMemberFax() {
			return memberFax;
		}

		public void setMemberFax(String memberFax) {
			this.memberFax = memberFax;
		}

		public String getMemberEmail() {
			return memberEmail;
		}

		public void setMemberEmail(String memberEmail) {
			this.memberEmail = memberEmail;
		}

		public String getMemberProvinceId() {
			return memberProvinceId;
		}

		public void setMemberProvinceId(String memberProvinceId) {
			this.memberProvinceId = memberProvinceId;
		}

		public String getMemberProvince() {
			return memberProvince;
		}

		public void setMemberProvince(String memberProvince) {
			this.memberProvince = memberProvince;
		}

		public String getMemberCityId() {
			return memberCityId;
		}

		public void setMemberCityId(String memberCityId) {
			this.memberCityId = memberCityId;
		}

		public String getMemberCity() {
			return memberCity;
		}

		public void setMemberCity(String memberCity) {
			this.memberCity = memberCity;
		}

		public String getMemberXianId() {
			return memberXianId;
		}

		public void setMemberXianId(String memberXianId) {
			this.memberXianId = memberXianId;
		}

		public String getMemberXian() {
			return memberXian;
		}

		public void setMemberXian(String memberXian) {
			this.memberXian = memberXian;
		}

		public String getMemberPhone1() {
			return memberPhone1;
		}

		public void setMemberPhone1(String memberPhone1) {
			this.memberPhone1 = memberPhone1;
		}

		public String getMemberPhone2() {
			return memberPhone2;
		}

		public void setMemberPhone2(String memberPhone2) {
			this.memberPhone2 = memberPhone2;
		}

		public String getMemberMobile() {
			return memberMobile;
		}

		public void setMemberMobile(String memberMobile) {
			this.memberMobile = memberMobile;
		}

		public String getMemberTypeId() {
			return memberTypeId;
		}

		public void setMemberTypeId(String memberTypeId) {
			this.memberTypeId = memberTypeId;
		}

		public String getMemberShopSmallname() {
			return memberShopSmallname;
		}

		public void setMemberShopSmallname(String memberShopSmallname) {
			this.memberShopSmallname = memberShopSmallname;
		}

		public String getMemberAddress() {
			return memberAddress;
		}

		public void setMemberAddress(String memberAddress) {
			this.memberAddress = memberAddress;
		}

		public String getMemberLevel() {
			return memberLevel;
		}

		public void setMemberLevel(String memberLevel) {
			this.memberLevel = memberLevel;
		}

		public String getMemberLevelText() {
			return memberLevelText;
		}

		public void setMemberLevelText(String memberLevelText) {
			this.memberLevelText = memberLevelText;
		}

		public String getEmailAuthentication() {
			return EmailAuthentication;
		}

		/**
		 * The field name starts with a capital letter, so the lowercase parameter does not shadow
		 * it and the assignment needs no this.
		 */
		public void setEmailAuthentication(String emailAuthentication) {
			EmailAuthentication = emailAuthentication;
		}

		public String getMobileAuthentication() {
			return MobileAuthentication;
		}

		public void setMobileAuthentication(String mobileAuthentication) {
			MobileAuthentication = mobileAuthentication;
		}

		public String getIdentityAuthentication() {
			return IdentityAuthentication;
		}

		public void setIdentityAuthentication(String identityAuthentication) {
			IdentityAuthentication = identityAuthentication;
		}

		public String getBusinessAuthentication() {
			return BusinessAuthentication;
		}

		public void setBusinessAuthentication(String businessAuthentication) {
			BusinessAuthentication = businessAuthentication;
		}

		public String getMemberWx() {
			return memberWx;
		}

		public void setMemberWx(String memberWx) {
			this.memberWx = memberWx;
		}

}
