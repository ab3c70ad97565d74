/*
 * Integer division plus one: total 25 with number 10 gives 2 + 1 = 3. A number of 0 throws
 * ArithmeticException.
 */
package com.landeren.androids.utils;

public class PageUtil {
    public static Integer GetPageNum(Integer total,Integer number){
        return (total/number)+1;
    }
}
