/*
 * Ignores FTP requests: its onFtpRequest override does nothing.
 */
package app.action

import app.protocol.FileTransferFtpRequest

class FtpRequestNoOpHandler : AbstractRpcRequestHandler()
{
    override fun onFtpRequest(fileTransferFtpRequest: FileTransferFtpRequest)
    {
    }
}
