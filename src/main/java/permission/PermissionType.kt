package permission

/** Which runtime permission an image pick is waiting for. */
enum class PermissionType { Album, Camera }
