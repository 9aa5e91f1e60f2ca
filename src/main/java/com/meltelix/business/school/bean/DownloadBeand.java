package com.meltelix.business.school.bean;

/**
 * Entity of the DOWNLOAD_BEAND table. The app registers the table but reads and writes no other
 * field, so the row holds only its key.
 */
public class DownloadBeand {

    private Long id;

    public DownloadBeand() {
    }

    public DownloadBeand(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
