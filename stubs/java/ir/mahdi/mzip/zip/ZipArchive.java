// Stand-in for the third-party library ir.mahdi.mzip (MZip-Android, ZipArchive), written from this project's
// callers and handed on to zip4j (net.lingala.zip4j).
package ir.mahdi.mzip.zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;

/**
 * 带密码的压缩与解压。出错只打印，不抛出。
 */
public class ZipArchive {

    /**
     * 把文件夹(含文件夹本身)压缩成 destinationFilePath；密码不为空时用 AES-256 加密
     */
    public static void zip(String targetPath, String destinationFilePath, String password) {
        try {
            ZipParameters parameters = new ZipParameters();
            if (password.length() > 0) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES);
                parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
            }
            new ZipFile(destinationFilePath, password.toCharArray()).addFolder(new File(targetPath), parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压全部内容到 destinationFolderPath；压缩包加密时用给出的密码
     */
    public static void unzip(String targetZipFilePath, String destinationFolderPath, String password) {
        try {
            ZipFile zipFile = new ZipFile(targetZipFilePath);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password.toCharArray());
            }
            zipFile.extractAll(destinationFolderPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
