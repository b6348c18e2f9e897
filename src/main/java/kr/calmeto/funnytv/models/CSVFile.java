package kr.calmeto.funnytv.models;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a UTF-8 CSV stream into one String[] per non-empty line, split on commas.
 */
public class CSVFile {
    private InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public List<String[]> read() {
        List<String[]> resultList = new ArrayList<String[]>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            try {
                String csvLine;
                while ((csvLine = reader.readLine()) != null) {
                    if (!csvLine.trim().isEmpty()) {
                        resultList.add(csvLine.split(","));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException ex) {
            throw new RuntimeException("Error in reading CSV file: " + ex);
        }
        return resultList;
    }
}
