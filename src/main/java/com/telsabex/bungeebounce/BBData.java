package com.telsabex.bungeebounce;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BBData {

    //Creates the folder if it is missing; returns 1 if created, 2 if it already existed
    int createFolders(File folder) {
        // The mkdir result is not checked, so 1 means the folder was missing, not that it now
        // exists. mkdir creates only the last directory in the path.
        if (!folder.exists()) {
            folder.mkdir();
            return 1;
        }
        return 2;
    }

    //Writes the given text to <player>.yml in the given folder
    boolean saveToFile(File playerFolder, String player, String text) {
        BufferedWriter bw = null;
        try {
            String path = playerFolder + File.separator + player + ".yml";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileWriter truncates, so the file ends up holding only the given text.
            bw = new BufferedWriter(new FileWriter(path));
            bw.write(text);
            bw.close();
        } //end try
        catch (IOException ex) {
            Logger.getLogger(BBData.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } //end catch
        finally {
            // Closing again here releases the writer when write throws; closing an already closed
            // BufferedWriter does nothing.
            try {
                if (bw != null) {
                    bw.close();
                }
            } //end try bloc
            catch (IOException ex) {
                Logger.getLogger(BBData.class.getName()).log(Level.SEVERE, null, ex);
            } //end catch
        } //end finally
        return true;
    } //end method
}
