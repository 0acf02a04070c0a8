/*
 * Pairs a name with a file path as two package-visible strings, with no checks or defaults beyond
 * null.
 */
package com.cyrovex.maahimember.model;

public class CyrovexEVMModel {

    String evmname;
    String filepath;

    public String getEvmname() {
        return evmname;
    }

    public void setEvmname(String evmname) {
        this.evmname = evmname;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
