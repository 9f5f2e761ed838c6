package com.autonavi.pagedocode;

public class OriginalLogDecode {

  
    public static void main(String[] args) {
    }

   
}
