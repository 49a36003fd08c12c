/*
 * Pairs an address string with a second string, latin, both stored and returned exactly as given,
 * with no checks or conversion.
 */
package com.example.adaministrator.smarttrans.Bean;

public class Adress {
    private String adress;
    private String latin;

    public Adress(String adress, String latin) {
        this.adress = adress;
        this.latin = latin;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

}
