// Stand-in for Tencent COS XML's TransferConfig: the copy/upload split sizes its Builder collects.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private final long divisionForCopy;
    private final long sliceSizeForCopy;
    private final long divisionForUpload;
    private final long sliceSizeForUpload;

    private TransferConfig(Builder builder) {
        divisionForCopy = builder.divisionForCopy;
        sliceSizeForCopy = builder.sliceSizeForCopy;
        divisionForUpload = builder.divisionForUpload;
        sliceSizeForUpload = builder.sliceSizeForUpload;
    }

    public static class Builder {
        /**
         * Unset sizes stay 0 here, unlike the real Builder, which starts each from a nonzero
         * default.
         */
        private long divisionForCopy;
        private long sliceSizeForCopy;
        private long divisionForUpload;
        private long sliceSizeForUpload;

        public Builder setDivisionForCopy(long size) {
            divisionForCopy = size;
            return this;
        }

        public Builder setSliceSizeForCopy(long size) {
            sliceSizeForCopy = size;
            return this;
        }

        public Builder setDividsionForUpload(long size) {
            divisionForUpload = size;
            return this;
        }

        public Builder setSliceSizeForUpload(long size) {
            sliceSizeForUpload = size;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
