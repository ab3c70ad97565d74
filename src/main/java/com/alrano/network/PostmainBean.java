/*
 * Holds a set of car and location selections as plain string fields. Each field is read and
 * written through its own getter and setter, with no validation and nothing that links one field
 * to another.
 */
package com.alrano.network;

public class PostmainBean {
	
	
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs. A setter given null stores null.
	 */
	private String car_type_name = "";
	private String car_type_id = "";
	/**
	 * Color is kept as an id and a name side by side. Nothing ties them together, so updating one
	 * leaves the other as it was.
	 */
	private String color_id = "";
	private String color_name = "";
	/**
	 * The area fields form three levels, each with a text and an id. Setting the province does not
	 * clear the city or counties, so stale values remain unless they are reset too.
	 */
	private String area_prov = "";
	private String area_prov_id = "";
	private String area_city = "";
	private String area_city_id = "";
	private String area_counties = "";
	private String area_counties_id = "";
	/**
	 * region_id has no matching name field and no code here relates it to the area ids.
	 */
	private String region_id = "";
	/**
	 * Brand and serial are each stored as an id and a text that are set independently.
	 */
	private String optBrand_id = "";
	private String optBrand = "";
	private String optSerial_id = "";
	private String optSerial = "";
	/**
	 * car_type and car_type_text are separate from car_type_name and car_type_id above. That gives
	 * four car-type values, and no code here derives any of them from another.
	 */
	private String car_type = "";
	private String car_type_text = "";
	private String optCar = "";
	private String optCarName = "";
	/**
	 * price, caryear and mileage are held as unparsed strings, so the getter returns whatever
	 * format the setter received.
	 */
	private String mt = "";
	private String price = "";
	private String caryear = "";
	private String mileage = "";
	public String getCar_type_name() {
		return car_type_name;
	}
	public void setCar_type_name(String car_type_name) {
		this.car_type_name = car_type_name;
	}
	public String getCar_type_id() {
		return car_type_id;
	}
	public void setCar_type_id(String car_type_id) {
		this.car_type_id = car_type_id;
	}
	public String getColor_id() {
		return color_id;
	}
	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}
	public String getColor_name() {
		return color_name;
	}
	public void setColor_name(String color_name) {
		this.color_name = color_name;
	}
	public String getArea_prov() {
		return area_prov;
	}
	public void setArea_prov(String area_prov) {
		this.area_prov = area_prov;
	}
	public String getArea_prov_id() {
		return area_prov_id;
	}
	public void setArea_prov_id(String area_prov_id) {
		this.area_prov_id = area_prov_id;
	}
	public String getArea_city() {
		return area_city;
	}
	public void setArea_city(String area_city) {
		this.area_city = area_city;
	}
	public String getArea_city_id() {
		return area_city_id;
	}
	public void setArea_city_id(String area_city_id) {
		this.area_city_id = area_city_id;
	}
	public String getArea_counties() {
		return area_counties;
	}
	public void setArea_counties(String area_counties) {
		this.area_counties = area_counties;
	}
	public String getArea_counties_id() {
		return area_counties_id;
	}
	public void setArea_counties_id(String area_counties_id) {
		this.area_counties_id = area_counties_id;
	}
	public String getRegion_id() {
		return region_id;
	}
	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}
	public String getOptBrand_id() {
		return optBrand_id;
	}
	public void setOptBrand_id(String optBrand_id) {
		this.optBrand_id = optBrand_id;
	}
	public String getOptBrand() {
		return optBrand;
	}
	public void setOptBrand(String optBrand) {
		this.optBrand = optBrand;
	}
	public String getOptSerial_id() {
		return optSerial_id;
	}
	public void setOptSerial_id(String optSerial_id) {
		this.optSerial_id = optSerial_id;
	}
	public String getOptSerial() {
		return optSerial;
	}
	public void setOptSerial(String optSerial) {
		this.optSerial = optSerial;
	}
	public String getCar_type() {
		return car_type;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
	public String getCar_type_text() {
		return car_type_text;
	}
	public void setCar_type_text(String car_type_text) {
		this.car_type_text = car_type_text;
	}
	public String getOptCar() {
		return optCar;
	}
	public void setOptCar(String optCar) {
		this.optCar = optCar;
	}
	public String getOptCarName() {
		return optCarName;
	}
	public void setOptCarName(String optCarName) {
		this.optCarName = optCarName;
	}
	public String getMt() {
		return mt;
	}
	public void setMt(String mt) {
		this.mt = mt;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCaryear() {
		return caryear;
	}
	public void setCaryear(String caryear) {
		this.caryear = caryear;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	
	
	
	
	
	
}
